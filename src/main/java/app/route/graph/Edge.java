/*
 * Immutable directed, weighted link from a source node to a destination node; ShortestPathFinder
 * reads its endpoints and cost.
 */
package app.route.graph;

public class Edge  {
    private final String label;
    private final Node source;
    private final Node destination;
    private final int cost;

    public Edge(String label, Node source, Node destination, int cost) {
        this.label = label;
        this.source = source;
        this.destination = destination;
        this.cost = cost;
    }


    public Node getDestinationNode() {
        return destination;
    }

    public Node getSourceNode() {
        return source;
    }
    
    public int getCost() {
        return cost;
    }

    /**
     * Prints the two endpoint titles separated by a space, via Node.toString.
     */
    public String toString() {
        return source + " " + destination;
    }


}
