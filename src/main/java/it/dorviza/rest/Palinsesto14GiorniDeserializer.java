package it.dorviza.rest;

public class Palinsesto14GiorniDeserializer {
}
