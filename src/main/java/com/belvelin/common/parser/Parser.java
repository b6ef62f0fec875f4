/*
 * Contract for turning JSON text into one item or a list.
 */
package com.belvelin.common.parser;

import java.util.List;

public interface Parser<T> {
    List<T> parseList(String json);
    T parseItem(String json);
}
