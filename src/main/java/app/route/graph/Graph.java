package app.route.graph;

import java.util.List;

public class Graph {
    private final List nodes;
    private final List edges;

    /**
     * Keeps the given lists as they are. ShortestPathFinder copies them before searching.
     */
    public Graph(List nodes, List edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    public List getNodes() {
        return nodes;
    }

    public List getEdges() {
        return edges;
    }


}
