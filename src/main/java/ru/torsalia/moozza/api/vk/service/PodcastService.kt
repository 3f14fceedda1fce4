package ru.torsalia.moozza.api.vk.service

/** The API's podcast methods that the app calls. */
interface PodcastService
