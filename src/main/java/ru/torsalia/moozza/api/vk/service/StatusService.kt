package ru.torsalia.moozza.api.vk.service

/** The API's status methods that the app calls. */
interface StatusService
