/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrano.gxs;

public class DataBindingInfo {
}
