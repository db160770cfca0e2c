/*
 * Stand-in for the webcast SDK of com.gensee (not served by any registry): the look-and-feel
 * settings of its watching screen. The code sets none, so it carries nothing.
 */
package com.gensee.fastsdk.core;

public class GSFastConfig {
}
