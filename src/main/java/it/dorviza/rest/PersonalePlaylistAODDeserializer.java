package it.dorviza.rest;

public class PersonalePlaylistAODDeserializer {
}
