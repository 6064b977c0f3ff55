package com.dralelix.jpa.powerdao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * Common functions for collections
 */
public interface WithCollectionOperations {

    /**
     * Convert collection to partitions
     * @param sourceIds source collection
     * @param partitionSize max partition size. The last partition could be smaller
     * @param <KT> collection element type
     * @return partitions of source collection
     */
    default <KT> List<List<KT>> partitions(Collection<KT> sourceIds, int partitionSize) {
        if (sourceIds == null || sourceIds.isEmpty()) {
            return Collections.emptyList();
        }

        // Copied so that subList and indexing work for any Collection. Partitions are views over
        // this copy, so later changes to sourceIds do not reach them.
        List<KT> ids = new ArrayList<>(sourceIds);
        int idCount = ids.size();

        // The single partition is the mutable copy itself, wrapped in an immutable outer list.
        if (idCount <= partitionSize) {
            return Collections.singletonList(ids);
        }

        // Ceiling division, e.g. 10 ids with size 3 give 3 + 1 = 4 partitions: [0,3), [3,6),
        // [6,9), [9,10). A partitionSize of zero fails here with ArithmeticException.
        int numberOfPartitions = idCount / partitionSize + ((idCount % partitionSize) == 0 ? 0 : 1);

        // The end index is clamped to idCount so only the last partition can be shorter.
        return IntStream.range(0, numberOfPartitions).boxed()
                .map(i -> ids.subList(i * partitionSize,
                        i * partitionSize + partitionSize >= idCount ? idCount : i * partitionSize + partitionSize)
                ).collect(Collectors.toList());
    }

    /**
     * Convert collection to stream of partitioned collection
     *
     * @see #partitions(Collection, int)
     * @param sourceIds source collection
     * @param partitionSize max partition size. The last partition could be smaller
     * @param <KT> collection element type
     * @return stream of partitions
     */
    default <KT> Stream<List<KT>> partitionsStream(Collection<KT> sourceIds, int partitionSize) {
        return partitions(sourceIds, partitionSize).stream();
    }

    /**
     * Apply mapper function to each partition of collection and collect all elements to list
     *
     * @see #partitions(Collection, int)
     * @see #mapPartitions
     * @param sourceIds source collection
     * @param partitionSize max partition size. The last partition could be smaller
     * @param mapper function that produce collection from partition
     * @param <KT> collection element type
     * @param <ET> result list element type
     * @return list of all elements
     */
    default <KT, ET> List<ET> partitionsTo(Collection<KT> sourceIds, int partitionSize, Function<List<KT>, List<ET>> mapper) {
        return mapPartitions(partitionsStream(sourceIds, partitionSize), mapper);
    }

    /**
     * Apply mapper function to each partition of collection and collect all elements to list
     *
     * @see #mapPartitions(Stream, Function)
     * @param partitions all partitions
     * @param mapper function that produce collection from partition
     * @param <KT> collection element type
     * @param <ET> result list element type
     * @return list of all elements
     */
    default <KT, ET> List<ET> mapPartitions(List<List<KT>> partitions, Function<List<KT>, List<ET>> mapper) {
        return mapPartitions(partitions.stream(), mapper);
    }


    /**
     * Apply mapper function to each partition of collection and collect all elements to list
     *
     * @param partitions stream of partitions
     * @param mapper function that produce collection from partition
     * @param <KT> collection element type
     * @param <ET> result list element type
     * @return list of all elements
     */
    default <KT, ET> List<ET> mapPartitions(Stream<List<KT>> partitions, Function<List<KT>, List<ET>> mapper) {
        // Results are concatenated in partition order. The stream is consumed, so it cannot be
        // passed in again.
        return partitions.map(mapper).flatMap(Collection::stream).collect(Collectors.toList());
    }

    /**
     * Utility function to create list from arguments
     * @param objs source arguments
     * @param <KT> element type
     * @return list with that has source arguments as elements
     */
    @SuppressWarnings("unchecked")
    default <KT> List<KT> listOf(KT... objs) {
        // The list is fixed-size and backed by the varargs array. set writes through to it, while
        // add and remove throw UnsupportedOperationException.
        return Arrays.asList(objs);
    }

    /**
     * Utility function to create map:
     * <code>
     * mapOf("a", 1, "b", 2, "c", 3);
     * </code>
     *
     * @param kvs k1, v1, k2, v2, k3, v3 ...
     * @param <K> key type
     * @param <V> value type
     * @return map with provided arguments
     */
    @SuppressWarnings("unchecked")
    default <K, V> Map<K, V> mapOf(Object... kvs) {
        // A null array or no arguments gives a new, mutable HashMap.
        if (kvs == null || kvs.length == 0) {
            return new HashMap<>();
        }
        // An odd count is rejected before any entry is stored.
        if (kvs.length % 2 != 0) {
            throw new IllegalArgumentException("Each key should have the value");
        }

        Map<K, V> result = new HashMap<>();
        for (int i = 0; i < kvs.length; i += 2) {
            // A duplicate key keeps its last value. The casts are unchecked, so a wrong type only
            // fails later, where the caller reads the entry.
            result.put((K) kvs[i], (V) kvs[i + 1]);
        }

        return result;
    }


    /**
     * Utility function to create a new empty map
     *
     * @see #mapOf(Object...)
     * @param <K> key type
     * @param <V> value type
     * @return empty map
     */
    default <K, V> Map<K, V> emptyMap() {
        // Each call returns a new HashMap that can be filled, unlike Collections.emptyMap.
        return mapOf();
    }

    /**
     * Utility function to generate closed on the left side range as list
     * @param from start value (inclusive)
     * @param to end value (exclusive)
     * @return  list with values from provided range
     */
    default List<Integer> range(int from, int to) {
        // When from >= to, the list is empty.
        return IntStream.range(from, to).boxed().collect(Collectors.toList());
    }


    /**
     * Utility function to generate closed on the left side range as list
     *
     * @param from start value (inclusive)
     * @param to end value (exclusive)
     * @return  list with values from provided range
     */
    default List<Long> range(long from, long to) {
        return LongStream.range(from, to).boxed().collect(Collectors.toList());
    }


    /**
     * Utility function to generate closed on the left side range as list
     *
     * Difference from {@link #range(int, int)}: result is {@code List<Object>}
     *
     * @param from start value (inclusive)
     * @param to end value (exclusive)
     * @return  list with values from provided range
     */
    default List<Object> rawRange(int from, int to) {
        // Copied because a List<Integer> cannot be returned as a List<Object>.
        return new ArrayList<>(range(from, to));
    }


    /**
     * Utility function to generate closed on the left side range as list
     *
     * Difference from {@link #range(long, long)}: result is {@code List<Object>}
     *
     * @param from start value (inclusive)
     * @param to end value (exclusive)
     * @return  list with values from provided range
     */
    default List<Object> rawRange(long from, long to) {
        return new ArrayList<>(range(from, to));
    }
}
