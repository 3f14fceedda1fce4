package ru.torsalia.moozza.api.vk.service

/** The API's catalog methods that the app calls. */
interface CatalogService
