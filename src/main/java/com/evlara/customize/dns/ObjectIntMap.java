/*
 * A chained hash map from DnsName to int with a fixed 17 buckets, which DnsMessage passes to name
 * writing during toWire. put always prepends a new node without looking for an existing key, and
 * get walks the whole chain keeping the last match. For a key put twice, get therefore returns the
 * value stored first.
 */
package com.evlara.customize.dns;

/**
 * Data structure mapping objects to ints.
 */
public class ObjectIntMap {
	private static class Node {
		DnsName key;
		int value;

		Node next;
	}

	private Node[] nodes;

	public ObjectIntMap() {
		nodes = new Node[17];
	}

	/**
	 * Finds the int associated with an object or -1 if the object has no
	 * value associated with it.
	 * 
	 * @param obj
	 *            the object associated with the int.
	 * @return the int associated with the object.
	 */
	public int get(DnsName obj) {
		// Clearing the sign bit keeps the bucket index non-negative; a hash of -5 becomes
		// 2147483643, which is bucket 4.
		int hashCode = (obj.hashCode() & 0x7fffffff) % nodes.length;
		Node node = nodes[hashCode];
		int foundVal = -1;

		while (node != null) {
			if (node.key.equals(obj)) {
				foundVal = node.value;
			}

			node = node.next;

		}

		return foundVal;
	}

	/**
	 * Puts an object/int piece of data into the map.
	 * 
	 * @param value
	 *            the value being associated with an object in the map
	 * @param key
	 *            the key is the object being associated with a value in the map
	 */
	public void put(int value, DnsName key) {
		// Only values that fit in 14 bits are stored; larger ones are ignored.
		if (value > 16383) {
			// Dropped values leave no entry, so get returns -1 for that key.
			return;
		}

		int hashCode = (key.hashCode() & 0x7fffffff) % nodes.length;
		Node newNode = new Node();

		newNode.key = key;
		newNode.value = value;

		// The new node becomes the head of its chain; earlier nodes for the same key remain behind
		// it.
		newNode.next = nodes[hashCode];
		nodes[hashCode] = newNode;
	}
}
