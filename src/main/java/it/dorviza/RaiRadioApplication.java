package it.dorviza;

public class RaiRadioApplication {
}
