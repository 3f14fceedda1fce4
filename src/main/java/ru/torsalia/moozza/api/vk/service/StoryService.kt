package ru.torsalia.moozza.api.vk.service

/** The API's story methods that the app calls. */
interface StoryService
