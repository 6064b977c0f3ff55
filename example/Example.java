/*
 * Prints the results of the collection helpers it inherits from WithCollectionOperations, run on
 * the integers 1 through 10.
 */
import com.dralelix.jpa.powerdao.WithCollectionOperations;

import java.util.List;

/**
 * Shows a few of the collection helpers from a class that implements the interface.
 */
public class Example implements WithCollectionOperations {

    public static void main(String[] args) {
        new Example().run();
    }

    void run() {
        List<Integer> ids = range(1, 11);
        System.out.println("range(1, 11)         = " + ids);
        System.out.println("partitions(ids, 4)   = " + partitions(ids, 4));
        // Four-element chunks of 1..10 are [1..4], [5..8] and [9, 10], so the per-chunk sums
        // joined in order print [10, 26, 19].
        System.out.println("partition sums       = " + partitionsTo(ids, 4,
                p -> listOf(p.stream().mapToInt(Integer::intValue).sum())));
        System.out.println("listOf(\"a\", \"b\")     = " + listOf("a", "b"));
        System.out.println("mapOf(\"a\", 1, \"b\", 2) = " + mapOf("a", 1, "b", 2));
    }
}
