/*
 * Holds the node and edge lists exactly as passed in, without copying; ShortestPathFinder copies
 * both before searching.
 */
package app.route.graph;

import java.util.List;

public class Graph {
    private final List<Node> nodes;
    private final List<Edge> edges;

    public Graph(List<Node> nodes, List<Edge> edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Edge> getEdges() {
        return edges;
    }


}
