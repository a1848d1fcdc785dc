/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.normezo.watch.transport.httpsupport.policy;

public class PolicyManager {
}
