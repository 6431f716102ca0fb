/*
 * Wraps the string-to-string Hashtable of a parsed response. get returns null for a missing key,
 * and keys lists every key in the table's enumeration order.
 */
package com.alvazo.gamarama;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ResponseMap {
  private Hashtable map;

  public ResponseMap() {
    this(new Hashtable());
  }

  public ResponseMap(final Hashtable table) {
    this.map = table;
  }

  public final String get(final String key) {
    return (String)this.map.get(key);
  }

  public final String[] keys() {
    final String[] keys = new String[this.map.size()];
    int i = 0;
    final Enumeration e = this.map.keys();
    while (e.hasMoreElements()) {
      keys[i++] = (String)e.nextElement();
    }
    return keys;
  }
}
