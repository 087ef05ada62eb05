/*
 * Finds single-source shortest paths with Dijkstra's method and then rebuilds routes from them.
 * computeShortestPaths resets the settled set, unsettled set, distance map and predecessor map,
 * then repeatedly settles the cheapest unsettled node and relaxes its outgoing edges. getPath must
 * be called afterwards and reads the predecessor map. Neighbors and costs come from a full scan of
 * the edge list each time.
 */
package app.route.search;

import app.route.graph.Edge;
import app.route.graph.Graph;
import app.route.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortestPathFinder {
    private final List<Node> nodes;
    private final List<Edge> edges;
    private Set<Node> settledNodes;
    private Set<Node> unSettledNodes;
    private Map<Node, Node> predecessors;
    private Map<Node, Integer> distance;

    public ShortestPathFinder(Graph graph) {
        // create a copy of the array so that we can operate on this array
        this.nodes = new ArrayList<>(graph.getNodes());
        this.edges = new ArrayList<>(graph.getEdges());
    }

    /**
     * Uses the first matching edge in list order, so later parallel edges are never consulted.
     * Callers only ask about pairs that getNeighbors found, so a match exists.
     */
    private int edgeCost(Node source, Node destination) {
        for (Edge edge : edges) {
            if (edge.getSourceNode().equals(source) && edge.getDestinationNode().equals(destination)) {
                return edge.getCost();
            }
        }

        throw new RuntimeException("Should not happen");
    }

    /**
     * Linear scan; on ties the node met first in set iteration order wins.
     */
    private Node getMinimum(Set<Node> vertexes) {
        Node minimum = null;
        for (Node vertex : vertexes) {
            if (minimum == null) {
                minimum = vertex;
            } else {
                if (getShortestDistance(vertex) < getShortestDistance(minimum)) {
                    minimum = vertex;
                }
            }
        }
        return minimum;
    }

    private void findMinimalDistances(Node node) {
        List<Node> adjacentNodes = getNeighbors(node);
        for (Node target : adjacentNodes) {
            // Example: node at 4 and edge cost 3 give 7. A target at 10 drops to 7 with this node
            // as its predecessor. An unreached target reads as MAX_VALUE, so any finite sum wins.
            if (getShortestDistance(target) > getShortestDistance(node)
                    + edgeCost(node, target)) {
                distance.put(target, getShortestDistance(node)
                        + edgeCost(node, target));
                predecessors.put(target, node);
                unSettledNodes.add(target);
            }
        }
    }

    private List<Node> getNeighbors(Node node) {
        List<Node> neighbors = new ArrayList<>();
        for (Edge edge : edges) {
            // Settled destinations are skipped because their distance is already final.
            if (edge.getSourceNode().equals(node)
                    && !isSettled(edge.getDestinationNode())) {
                neighbors.add(edge.getDestinationNode());
            }
        }
        return neighbors;
    }

    private boolean isSettled(Node vertex) {
        return settledNodes.contains(vertex);
    }

    private int getShortestDistance(Node destination) {
        Integer d = distance.get(destination);
        if (d == null) {
            return Integer.MAX_VALUE;
        } else {
            return d;
        }
    }

    /**
     * This method uses the Dijkstra algorithm to compute the shortest path from a single source to
     * all other nodes in the Graph.
     */
    public void computeShortestPaths(Node source) {
        settledNodes = new HashSet<>();
        unSettledNodes = new HashSet<>();
        distance = new HashMap<>();
        predecessors = new HashMap<>();
        // Only the source starts with a distance, and every other node is reached through
        // relaxation.
        distance.put(source, 0);
        unSettledNodes.add(source);
        while (unSettledNodes.size() > 0) {
            Node node = getMinimum(unSettledNodes);
            settledNodes.add(node);
            unSettledNodes.remove(node);
            findMinimalDistances(node);
        }
    }

    public LinkedList<Node> getPath(Node destination) {
        LinkedList<Node> path = new LinkedList<>();
        Node step = destination;
        // check if a path exists
        if (predecessors.get(step) == null) {
            // The source also returns null here, since it never gets a predecessor.
            return null;
        }
        path.add(step);
        // Walks back until reaching the source, so the list runs from destination to source until
        // it is reversed.
        while (predecessors.get(step) != null) {
            step = predecessors.get(step);
            path.add(step);
        }
        // Put it into the correct order
        Collections.reverse(path);
        return path;
    }
}
