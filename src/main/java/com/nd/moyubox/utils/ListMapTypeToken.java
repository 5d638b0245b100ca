/*
 * Gson type token for a list of string-keyed maps, used by fromJsonListOfMaps.
 */
package com.nd.moyubox.utils;

import java.util.List;
import java.util.Map;

class ListMapTypeToken extends com.google.gson.reflect.TypeToken<List<Map<String, Object>>> {}
