/*
 * Empty abstract base with no members; subclasses share only this type.
 */
package viewmodel;

public abstract class BaseActionState {}
