/*
 * Gson type token for a list of unknown elements, used by fromJsonToList.
 */
package com.nd.moyubox.utils;

import java.util.List;

class ListTypeToken extends com.google.gson.reflect.TypeToken<List<?>> {}
