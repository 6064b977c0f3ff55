/*
 * Tests the default collection helpers by implementing the interface and calling them directly.
 * The tests cover splitting a collection into fixed-size chunks, mapping chunks and joining the
 * results, building lists and maps from arguments, and half-open integer ranges.
 */
package com.dralelix.jpa.powerdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.Test;

public class WithCollectionOperationsTest implements WithCollectionOperations {

    @Test
    public void partitionsSplitIntoChunksWithShorterLast() {
        List<List<Integer>> expected = listOf(listOf(0, 1, 2), listOf(3, 4, 5), listOf(6, 7, 8), listOf(9));
        // Ten elements in chunks of three give three full chunks and a final one-element chunk,
        // whether the result is a list or a stream.
        assertEquals(expected, partitions(range(0, 10), 3));
        assertEquals(expected, partitionsStream(range(0, 10), 3).collect(Collectors.toList()));
    }

    @Test
    public void partitionsEdgeCases() {
        // A null or empty input yields an empty result instead of failing, while a size of zero
        // must throw ArithmeticException.
        assertTrue(partitions(null, 3).isEmpty());
        assertTrue(partitions(Collections.emptyList(), 3).isEmpty());
        // A three-element set fits in one chunk of size three, so any Collection is accepted and
        // not only a List.
        assertEquals(listOf(listOf(1, 2, 3)), partitions(new HashSet<>(listOf(1, 2, 3)), 3));
        assertThrows(ArithmeticException.class, () -> partitions(listOf(1, 2), 0));
    }

    @Test
    public void mappedPartitionsAreJoinedInOrder() {
        Function<List<Integer>, List<Integer>> firstAndSize = p -> listOf(p.get(0), p.size());
        // range(0, 7) splits into [0,1,2], [3,4,5], [6], and each chunk maps to its first element
        // and its size.
        List<Integer> expected = listOf(0, 3, 3, 3, 6, 1);
        assertEquals(expected, partitionsTo(range(0, 7), 3, firstAndSize));
        assertEquals(expected, mapPartitions(partitions(range(0, 7), 3), firstAndSize));
        assertEquals(expected, mapPartitions(partitionsStream(range(0, 7), 3), firstAndSize));
    }

    @Test
    public void listOfKeepsArgumentOrder() {
        assertEquals(Arrays.asList("a", "b", "a"), listOf("a", "b", "a"));
    }

    @Test
    public void mapOfPairsKeysWithValues() {
        // The repeated key "a" keeps the later value 3, so the map has two entries.
        Map<String, Integer> map = mapOf("a", 1, "b", 2, "a", 3);
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertEquals(Integer.valueOf(2), map.get("b"));
        // An odd number of arguments leaves a key with no value and is rejected.
        assertThrows(IllegalArgumentException.class, () -> mapOf("a", 1, "b"));
    }

    @Test
    public void emptyMapIsNewAndFillable() {
        Map<String, Integer> first = emptyMap();
        assertTrue(first.isEmpty());
        first.put("a", 1);
        // Each call returns a new map, so the entry put into first does not appear in later calls.
        assertNotSame(first, emptyMap());
        assertTrue(emptyMap().isEmpty());
    }

    @Test
    public void rangesAreHalfOpen() {
        assertEquals(listOf(2, 3, 4), range(2, 5));
        assertEquals(listOf(2L, 3L, 4L), range(2L, 5L));
        // Casting the first element makes listOf build a List of Object, which matches the element
        // type of rawRange.
        assertEquals(listOf((Object) 2, 3, 4), rawRange(2, 5));
        assertEquals(listOf((Object) 2L, 3L, 4L), rawRange(2L, 5L));
        assertTrue(range(5, 5).isEmpty());
    }
}
