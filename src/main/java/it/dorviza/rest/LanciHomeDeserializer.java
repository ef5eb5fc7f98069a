package it.dorviza.rest;

public class LanciHomeDeserializer {
}
