package ru.torsalia.moozza.api.vk.model

/** A page of a list the API answers: the total count and these items. */
class ItemsResponse<T>(val count: Int, val items: List<T>)
