package com.nd.moyubox.utils;

/**
 * Declared raw, so it carries no element type argument.
 */
class RawListTypeToken extends com.google.gson.reflect.TypeToken {}
