/*
 * Declares an empty class with no fields or methods.
 */
package com.cs.csgamesdk.widget;

public class QQGameGroup {
}
