/*
 * Maps each node to its dependency list and orders nodes depth-first so each one comes after
 * everything it depends on, failing on a cycle.
 */
package app.graph;

import util.d_2;
import util.e;

import h1.h;

import java.util.ArrayList;
import java.util.HashSet;

public final class DependencyGraph<T> {

    public final d_2<ArrayList<T>> listPool = new e<>(10);
    public final h<T, ArrayList<T>> graph = new h<>();
    public final ArrayList<T> sorted = new ArrayList();
    public final HashSet<T> visited = new HashSet();

    // depth-first visit that appends every dependency before the node itself
    public final void visit(T node, ArrayList<T> arraylist, HashSet<T> hashset) {
        // Nodes already in the output list are finished, so a shared dependency is appended only
        // once.
        if (arraylist.contains(node)) {
            return;
        }

        // The second set holds only nodes on the current recursion path; meeting one again means a
        // cycle.
        if (hashset.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        hashset.add(node);

        ArrayList<T> arraylist1 = graph.getOrDefault(node, null);
        if (arraylist1 != null) {
            int size = arraylist1.size();
            for (int i = 0; i < size; i++) {
                visit(arraylist1.get(i), arraylist, hashset);
            }
        }

        hashset.remove(node);
        arraylist.add(node);
    }

    public void addNode(T paramT) {
        // A null list marks a node with no dependencies, and a node already present keeps its
        // existing list.
        if (graph.indexOfKey(paramT) < 0) graph.put(paramT, null);
    }

}
