// Stand-in for the rdb framework's encoder of values with the station's system key (nothing here encodes).
package com.tridium.rdb.aes;

public class AesSysKeyEncoder
{
}
