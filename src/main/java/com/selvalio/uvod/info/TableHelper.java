/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selvalio.uvod.info;

class TableHelper {
}
