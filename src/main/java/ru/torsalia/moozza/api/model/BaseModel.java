package ru.torsalia.moozza.api.model;

/**
 * Base of the models read from the service's JSON.
 */
public class BaseModel {
}
