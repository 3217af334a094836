/*
 * An empty class with no fields, methods or behavior.
 */
package com.example.rsbz.addfunction;

public class CountDownTimerUtils2 {
}
