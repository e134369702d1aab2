/*
 * Generic ArrayList that also declares Serializable and adds no members.
 */
package com.ralrevex.m4w.core.java;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializableList<E> extends ArrayList<E> implements Serializable {}
