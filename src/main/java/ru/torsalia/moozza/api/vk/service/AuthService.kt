package ru.torsalia.moozza.api.vk.service

/** The API's auth methods that the app calls. */
interface AuthService
