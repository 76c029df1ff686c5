package com;

/**
 * Java's handle on the SDK; SDKManagerBase only keeps a field of this type.
 */
public class SDKUtils {}
