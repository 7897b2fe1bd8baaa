/*
 * Empty final class with no fields or methods.
 */
package com.qualemex.shared.resources;

public final class UnusedResources {
}
