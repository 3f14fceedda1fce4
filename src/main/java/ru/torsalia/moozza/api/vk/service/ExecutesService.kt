package ru.torsalia.moozza.api.vk.service

/** The API's executes methods that the app calls. */
interface ExecutesService
