/*
 * Yes-or-no test applied to a file path through apply.
 */
package com.quadania.dudu.util.luban;

public interface CompressionPredicate {

    boolean apply(String path);



}
