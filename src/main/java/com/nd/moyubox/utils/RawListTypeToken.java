package com.nd.moyubox.utils;

/**
 * Declared over a raw List, so it carries no element type argument.
 */
class RawListTypeToken extends com.google.gson.reflect.TypeToken<java.util.List> {}
