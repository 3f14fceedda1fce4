package ru.torsalia.moozza.api.vk.model

import org.json.JSONObject

/** A sign-in's result: the token the API calls carry and the user it belongs to. */
class AccessToken(val accessToken: String, val userId: Int) {
    constructor(json: JSONObject) : this(json.getString("access_token"), json.getInt("user_id"))
}
