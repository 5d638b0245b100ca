/*
 * Gson type token for a map of unknown types, used by fromJsonToMap.
 */
package com.nd.moyubox.utils;

import java.util.Map;

class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<?, ?>>{}
