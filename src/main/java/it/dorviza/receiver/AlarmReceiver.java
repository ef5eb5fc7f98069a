package it.dorviza.receiver;

public class AlarmReceiver {
}
