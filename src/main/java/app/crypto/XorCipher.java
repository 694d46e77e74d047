/*
 * XORs data in place against a cyclically repeated key and returns the same array.
 */
package app.crypto;

public class XorCipher{
public XorCipher(){
}
public static byte[] xor(byte[] data,byte[] key){
int k=0;
for(int i=0;i<data.length;i++){
data[i]^=key[k++];
if(k==key.length)k=0;
}
return data;
}
}
