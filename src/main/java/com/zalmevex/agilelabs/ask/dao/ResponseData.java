package com.zalmevex.agilelabs.ask.dao;

/**
 * Holder kept by the screens and the API client; it carries no data.
 */
public class ResponseData {
}
