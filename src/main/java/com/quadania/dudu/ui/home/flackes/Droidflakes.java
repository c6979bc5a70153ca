/*
 * An Activity subclass with no members of its own.
 */
package com.quadania.dudu.ui.home.flackes;

import android.app.Activity;

public class Droidflakes extends Activity {
}
