package it.dorviza.receiver;

public class NetworkChangeReceiver {
}
