/*
 * Checks the shortest-path search on a four-node graph with one-way edges: a direct a→b edge
 * costing 10 competes with a→c→b costing 3+4, and node D has no edges at all.
 */
package app.route.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.route.graph.Edge;
import app.route.graph.Graph;
import app.route.graph.Node;

import org.junit.Test;

import java.util.Arrays;

public class ShortestPathFinderTest {
    private final Node a = new Node("1", "A");
    private final Node b = new Node("2", "B");
    private final Node c = new Node("3", "C");
    private final Node lonely = new Node("4", "D");

    /**
     * Builds a fresh graph and finder on every call and runs the search from source before any
     * path is asked for.
     */
    private ShortestPathFinder finderFrom(Node source) {
        ShortestPathFinder finder = new ShortestPathFinder(new Graph(
                Arrays.asList(a, b, c, lonely),
                Arrays.asList(new Edge("direct", a, b, 10), new Edge("x", a, c, 3), new Edge("y", c, b, 4))));
        finder.computeShortestPaths(source);
        return finder;
    }

    @Test
    public void takesTheCheaperWayRoundOverTheDearerDirectEdge() {
        // a→c→b costs 7, which is below the direct 10, so that path wins, and the returned list
        // includes both ends.
        assertEquals(Arrays.asList(a, c, b), finderFrom(a).getPath(b));
    }

    @Test
    public void givesNoPathToAnUnreachableNodeNorAgainstAnEdgesDirection() {
        assertNull(finderFrom(a).getPath(lonely));
        // Edges are one-way, so nothing leads from b back to a.
        assertNull(finderFrom(b).getPath(a));
    }
}
