/*
 * An empty final class with no fields or methods.
 */
package com.torrarix.witze.app.APIS;

public final class FollowApi$1$$ExternalSyntheticBackport0 {
}
