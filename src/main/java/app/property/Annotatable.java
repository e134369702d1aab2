/*
 * Adds no members to Annotated; implementers only expose an annotation list.
 */
package app.property;

public interface Annotatable extends Annotated {}
