/*
 * Implements an immutable map from Key to Value on a hash trie: each put returns a new map that
 * shares the unchanged trie nodes, and a builder collects edits and turns them back into a map.
 * Lookups in both the map and its builder are passed straight to the abstract base classes. The
 * builder remembers the last map it produced, so build() can return that map again when the root
 * node has not changed.
 */
package app.collections

import immutable.EntrySet
import immutablemap.AbstractPersistentMap
import immutablemap.AbstractPersistentMapBuilder
import immutablemap.TrieNode
import ownership.MutabilityOwnership
import runtime.Key
import runtime.PersistentMap
import runtime.Value
import runtime.read

internal class PersistentHashMap(
    node: TrieNode<Key<Any?>, Value<Any?>>,
    size: Int
) : AbstractPersistentMap<Key<Any?>, Value<Any?>>(node, size), PersistentMap {
    override fun containsKey(key: Key<Any?>): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: Value<Any?>): Boolean {
        return super.containsValue(value)
    }

    override val entries: EntrySet<Key<Any?>, Value<Any?>>
        get() = super.entries

    override fun getOrDefault(key: Key<Any?>, defaultValue: Value<Any?>): Value<Any?> {
        return super.getOrDefault(key, defaultValue)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val empty: PersistentHashMap =
            PersistentHashMap(TrieNode.EMPTY as TrieNode<Key<Any?>, Value<Any?>>, 0)
    }

    override fun putValue(key: Key<Any?>, value: Value<Any?>): PersistentMap {
        // The key's hashCode drives the trie walk from depth 0. A null result is treated as no
        // change, so this same instance is returned.
        val pr = node.put(key.hashCode(), key, value, 0)
        // The new map takes the root reported by the trie, and its size is the old size adjusted
        // by the trie's sizeDelta.
        return if (pr == null) this else PersistentHashMap(pr.node, size + pr.sizeDelta)
    }

    override fun builder(): PersistentHashMapBuilder = PersistentHashMapBuilder(this)

    class PersistentHashMapBuilder(map: PersistentHashMap) :
        AbstractPersistentMapBuilder<Key<Any?>, Value<Any?>>(map), PersistentMap.Builder {
        internal var map = map

        override fun containsKey(key: Key<Any?>): Boolean {
            return super.containsKey(key)
        }

        override fun containsValue(value: Value<Any?>): Boolean {
            return super.containsValue(value)
        }

        override fun getOrDefault(key: Key<Any?>, defaultValue: Value<Any?>): Value<Any?> {
            return super.getOrDefault(key, defaultValue)
        }

        override fun remove(key: Key<Any?>): Value<Any?>? {
            return super.remove(key)
        }

        override fun build(): PersistentHashMap {
            // This is an identity check: if no edit replaced the root since the last build, the
            // previous map is reused, so repeated build() calls without edits return the same
            // instance.
            val result = if (node === map.node) {
                map
            } else {
                // A new ownership token is set before the current root is placed in a new map.
                setOwnership(MutabilityOwnership())
                PersistentHashMap(node, size)
            }
            // The result is remembered so the next build() compares its root against this map's
            // root.
            map = result
            return result
        }
    }


    /**
     * The typed read is delegated to the runtime read helper, with this map as its source.
     */
    override fun <T> get(key: Key<T>): T {
        return read(this, key)
    }

}
