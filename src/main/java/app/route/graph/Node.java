/*
 * Graph vertex whose identity is its key alone: equals and hashCode ignore the title, so two nodes
 * with the same key but different titles count as one map or set entry. toString shows only the
 * title.
 */
package app.route.graph;

public class Node {
    private final String key;
    private final String title;

    public Node(String key, String title) {
        this.key = key;
        this.title = title;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Node other = (Node) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // A null key hashes to 31, and otherwise the result is 31 plus the key's hash, matching
        // equals, which treats two null keys as equal.
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }


    public String toString() {
        return this.title;
    }


}
