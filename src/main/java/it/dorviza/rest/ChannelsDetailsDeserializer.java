package it.dorviza.rest;

public class ChannelsDetailsDeserializer {
}
