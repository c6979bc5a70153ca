// Replacement of org.liushui.mycommons McDownLoad: the callers name only the class (as a log owner); no member is called.
package org.liushui.mycommons.android.net;

public class McDownLoad {
}
