package ru.torsalia.moozza.api.vk.service

/** The API's friends methods that the app calls. */
interface FriendsService
