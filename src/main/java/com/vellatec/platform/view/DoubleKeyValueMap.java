/*
 * A two-level map: a first key leads to an inner map, and a second key leads to the value. It is
 * built from ConcurrentHashMaps at both levels. put creates the inner map the first time key1 is
 * used, and lookups go through the outer map first, giving null or false when key1 is absent.
 * get(key1) and getAllValues(key1) return live inner maps or views, so changes made through them
 * show in this map. Removing key2 leaves key1 with an inner map that may be empty; it still counts
 * in containsKey(key1) but adds nothing to size.
 */
package com.vellatec.platform.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 两层键值对
 *
 */
public class DoubleKeyValueMap<K1, K2, V> {
    /**
     * 两层键值对集合
     */
    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> k1_k2V_map;

    /**
     * 清空所有已添加的键值对
     */
    public void clear() {
        // The inner maps are cleared first, so a caller holding one from get(key1) also sees it
        // emptied.
        if (k1_k2V_map.size() > 0) {
            for (ConcurrentHashMap<K2, V> k2Map : k1_k2V_map.values()) {
                k2Map.clear();
            }
            k1_k2V_map.clear();
        }
    }

    /**
     * 是否存在第一层键
     */
    public boolean containsKey(K1 key1) {
        return k1_k2V_map.containsKey(key1);
    }

    /**
     * 是否存在第二层键
     */
    public boolean containsKey(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key1);
        // One lookup, so a key1 removed by another thread meanwhile reads as absent.
        if (k2Map != null) {
            return k2Map.containsKey(key2);
        } else {
            return false;
        }
    }

    /**
     * 获取值
     */
    public V get(K1 key1, K2 key2) {
        // Returns null when either key is missing.
        ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key1);

        if (k2Map == null) {
            return null;
        } else {
            return k2Map.get(key2);
        }
    }

    /**
     * 获取第一层键对应的值集合
     */
    public ConcurrentHashMap<K2, V> get(K1 key1) {
        return k1_k2V_map.get(key1);
    }

    /**
     * 获取所有值
     */
    public Collection<V> getAllValues() {
        // Built from a live key view; a first-level key removed concurrently is skipped.
        Set<K1> keys = k1_k2V_map.keySet();
        Collection<V> values = null;

        if (keys != null) {
            // A new list is returned, so changes to it do not reach the map.
            values = new ArrayList<V>();

            for (K1 key : keys) {
                ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key);

                if (k2Map != null) {
                    values.addAll(k2Map.values());
                }
            }
        }

        return values;
    }

    /**
     * 获取第一层某个键对应的所有值
     */
    public Collection<V> getAllValues(K1 key1) {
        ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key1);

        // A live view of the inner map's values; null, not an empty collection, when key1 is
        // absent.
        return k2Map == null ? null : k2Map.values();
    }

    /**
     * 获取第一层键的集合
     */
    public Set<K1> getFirstKeys() {
        return k1_k2V_map.keySet();
    }

    /**
     * 放入新键值对
     */
    public void put(K1 key1, K2 key2, V value) {
        // ConcurrentHashMap rejects null keys and values, so nulls are dropped here without an
        // exception.
        if (key1 == null || key2 == null || value == null)
            return;
        // A new inner map is added only if no other thread added one for key1 first; the value
        // then goes into whichever map stands, so no entry is lost.
        if (k1_k2V_map.containsKey(key1)) {
            // key1 can be removed between containsKey and get, so k2Map may be null here; that
            // case takes the same putIfAbsent path.
            ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key1);

            if (k2Map != null) {
                k2Map.put(key2, value);
            } else {
                k2Map = new ConcurrentHashMap<K2, V>();

                k2Map.put(key2, value);

                ConcurrentHashMap<K2, V> standing = k1_k2V_map.putIfAbsent(key1, k2Map);
                if (standing != null) standing.put(key2, value);
            }
        } else {
            ConcurrentHashMap<K2, V> k2Map = new ConcurrentHashMap<K2, V>();

            k2Map.put(key2, value);

            ConcurrentHashMap<K2, V> standing = k1_k2V_map.putIfAbsent(key1, k2Map);
            if (standing != null) standing.put(key2, value);
        }
    }

    /**
     * 构造函数
     */
    public DoubleKeyValueMap() {
        k1_k2V_map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();
    }

    /**
     * 删除第一层指定键对应的值
     */
    public void remove(K1 key1) {
        k1_k2V_map.remove(key1);
    }

    /**
     * 删除指定键对应的值
     */
    public void remove(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> k2Map = k1_k2V_map.get(key1);

        if (k2Map != null) {
            // The inner map stays in place even when it becomes empty.
            k2Map.remove(key2);
        }
    }

    /**
     * 获取键值对数量
     */
    public int size() {
        // Sums the sizes of the inner maps; e.g. key a with 2 entries and key b with 1 gives 3. A
        // sum taken while other threads write may mix before and after states.
        if (k1_k2V_map.size() == 0) {
            return 0;
        } else {
            int count = 0;

            for (ConcurrentHashMap<K2, V> k2Map : k1_k2V_map.values()) {
                count += k2Map.size();
            }

            return count;
        }
    }
}
